import de.selbenor.uranus.core.URandomService;
import cern.jet.random.engine.MersenneTwister;

URandomService service = URandomService.getURandomService();
System.out.println("uniform: " + service.getUniform().nextDouble());
System.out.println("normal:  " + service.createNormal(10, 2).nextDouble());
service.registerGenerator("mine", new MersenneTwister(42));
System.out.println("mine:    " + service.nextDouble("mine"));
/exit
