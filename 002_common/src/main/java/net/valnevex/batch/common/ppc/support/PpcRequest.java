package net.valnevex.batch.common.ppc.support;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;

/**
 * PPC（XML-RPC）リクエスト<br>
 * <br>
 * Base of the requests of the PPC clients. The request goes to the server as one struct of
 * strings: every bean property of the subclass by its name (merchantID, sessID ...), a DateTime as
 * yyyyMMddHHmmss, null properties left out.
 */
public abstract class PpcRequest {

    /** Time the request was made; PpcLogWriter stores it as the request time. */
    private final DateTime createDate = new DateTime();

    public DateTime getCreateDate() {
        return createDate;
    }

    /** The XML-RPC struct of this request. */
    Map<String, String> toStruct() {
        Map<String, String> struct = new TreeMap<String, String>();
        try {
            PropertyDescriptor[] properties = Introspector.getBeanInfo(getClass(), PpcRequest.class).getPropertyDescriptors();
            for (PropertyDescriptor pd : properties) {
                Object value = pd.getReadMethod().invoke(this);
                if (value instanceof DateTime) {
                    value = ((DateTime) value).toString("yyyyMMddHHmmss");
                }
                if (value != null) {
                    struct.put(pd.getName(), value.toString());
                }
            }
        } catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
        return struct;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toStruct();
    }
}
