package net.valnevex.batch.common.util;

import java.sql.CallableStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ParameterMode;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * プロシージャ呼び出しの結果セットを読まないMyBatisプラグイン<br>
 * <br>
 * A procedure call answers through its OUT parameters, if any, and Oracle returns no result set
 * for it. The H2 stand-in of the Oracle database answers every call with a result set: one row
 * holding the OUT values, or a single NULL for a procedure without them. MyBatis would map that row
 * to the method's return type (failing for void) and close the result set before it reads the OUT
 * parameters from it. For a callable statement with OUT parameters or a void method this plugin
 * returns no rows, as Oracle does, and leaves the result set to the OUT parameters; every other
 * statement (a function read through SELECT ... FROM DUAL) is handled as usual. Registered on the
 * Oracle SqlSessionFactory (batch.xml).
 */
@Intercepts(@Signature(type = ResultSetHandler.class, method = "handleResultSets", args = Statement.class))
public class ProcedureCallInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (invocation.getArgs()[0] instanceof CallableStatement) {
            MetaObject handler = SystemMetaObject.forObject(invocation.getTarget());
            MappedStatement statement = (MappedStatement) handler.getValue("mappedStatement");
            if (statement.getResultMaps().isEmpty() || statement.getResultMaps().get(0).getType() == void.class) {
                return new ArrayList<Object>();
            }
            BoundSql boundSql = (BoundSql) handler.getValue("boundSql");
            for (ParameterMapping parameter : boundSql.getParameterMappings()) {
                if (parameter.getMode() == ParameterMode.OUT || parameter.getMode() == ParameterMode.INOUT) {
                    return new ArrayList<Object>();
                }
            }
        }
        return invocation.proceed();
    }

    @Override
    public void setProperties(Properties properties) {
        // no settings
    }
}
