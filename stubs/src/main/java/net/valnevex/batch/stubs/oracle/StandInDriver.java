package net.valnevex.batch.stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Client side of the Oracle stand-in (not the real Oracle driver): the H2 driver, with the two
 * things Oracle does that H2 does not.
 * <ul>
 * <li>A {@code call} statement returns no result set; its OUT parameters are read from the
 * statement. (H2 hands them over as the one-row result of the call: that row is kept here for the
 * getters and the result set is not shown.)</li>
 * <li>An ideographic space (U+3000) in SQL text is white space.</li>
 * </ul>
 * The setting oracle.driver names this class; it takes the stand-in's jdbc:h2: URLs.
 */
public class StandInDriver implements Driver {

    private final Driver h2 = new org.h2.Driver();

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Connection connection = h2.connect(url, info);
        return connection == null ? null : proxy(Connection.class, connection, (target, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String
                    && (method.getName().startsWith("prepare") || method.getName().startsWith("execute"))) {
                args[0] = ((String) args[0]).replace('\u3000', ' ');
            }
            Object result = invoke(method, target, args);
            if ("prepareCall".equals(method.getName()) && ((String) args[0]).trim().matches("(?is)\\{?\\s*call\\b.*")) {
                return call((CallableStatement) result);
            }
            return result;
        });
    }

    private static CallableStatement call(CallableStatement statement) {
        CachedRowSet[] outParameters = new CachedRowSet[1];
        return proxy(CallableStatement.class, statement, (target, method, args) -> {
            String name = method.getName();
            if ("execute".equals(name) && args == null) {
                if (statement.execute()) {
                    try (ResultSet row = statement.getResultSet()) {
                        outParameters[0] = RowSetProvider.newFactory().createCachedRowSet();
                        outParameters[0].populate(row);
                        outParameters[0].next();
                    }
                }
                return false;
            }
            if ("getResultSet".equals(name)) {
                return null;
            }
            if ("getMoreResults".equals(name)) {
                return false;
            }
            if ("getUpdateCount".equals(name)) {
                return -1;
            }
            if (outParameters[0] != null && (("wasNull".equals(name) && args == null)
                    || (name.startsWith("get") && args != null && args.length == 1 && args[0] instanceof Integer))) {
                return invoke(ResultSet.class.getMethod(name, method.getParameterTypes()), outParameters[0], args);
            }
            return invoke(method, target, args);
        });
    }

    private interface Handler {
        Object handle(Object target, Method method, Object[] args) throws Throwable;
    }

    private static <T> T proxy(Class<T> type, T target, Handler handler) {
        InvocationHandler invocationHandler = (proxy, method, args) -> handler.handle(target, method, args);
        return type.cast(Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] { type },
                invocationHandler));
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public boolean acceptsURL(String url) throws SQLException {
        return h2.acceptsURL(url);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        return h2.getPropertyInfo(url, info);
    }

    @Override
    public int getMajorVersion() {
        return h2.getMajorVersion();
    }

    @Override
    public int getMinorVersion() {
        return h2.getMinorVersion();
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
