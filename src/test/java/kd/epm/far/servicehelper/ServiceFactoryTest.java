/*
 * Checks that asking ServiceFactory for an unregistered name throws a RuntimeException whose
 * message is the name followed by a fixed not-found text.
 */
package kd.epm.far.servicehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ServiceFactoryTest {

    @Test
    public void unknownServiceThrows() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> ServiceFactory.getService("NoSuchService"));
        assertEquals("NoSuchService对应的服务实现未找到", e.getMessage());
    }
}
