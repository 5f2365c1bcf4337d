// Stand-in for the platform's service dispatcher: calls one method of a service by name with one JSON argument.
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;

import kd.epm.far.servicehelper.ServiceFactory;

/**
 * Calls the first public method named args[1] that takes one parameter; with overloads, which one
 * is found first depends on reflection order.
 */
public class InvokeService {

    public static void main(String[] args) throws Exception {
        Object service = ServiceFactory.getService(args[0]);
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(args[1]) && method.getParameterCount() == 1) {
                // A String parameter gets args[2] unchanged; any other type is parsed from JSON
                // into the declared generic type.
                Object argument = method.getParameterTypes()[0] == String.class
                        ? args[2] : JSON.parseObject(args[2], method.getGenericParameterTypes()[0]);
                System.out.println(JSON.toJSONString(method.invoke(service, argument)));
                return;
            }
        }
        throw new NoSuchMethodException(args[0] + "." + args[1]);
    }
}
