package net.valnevex.batch.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.domain.MstSystemControlExample;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * setForUpdate(true) on a generated Example locks the selected rows (generator plugin), run on the
 * Oracle DDL in H2.
 */
class ForUpdateTest {

    private static UnpooledDataSource dataSource;
    private static SqlSessionFactory factory;

    @BeforeAll
    static void setUp() throws Exception {
        dataSource = new UnpooledDataSource("org.h2.Driver",
                "jdbc:h2:mem:forupdate;MODE=Oracle;DATABASE_TO_UPPER=TRUE;DB_CLOSE_DELAY=-1;LOCK_TIMEOUT=300",
                "sa", "");
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            statement.execute("RUNSCRIPT FROM 'classpath:ddl/oracle.sql'");
        }
        Configuration configuration = new Configuration(
                new Environment("test", new JdbcTransactionFactory(), dataSource));
        configuration.addMapper(MstSystemControlMapper.class);
        factory = new SqlSessionFactoryBuilder().build(configuration);
        try (SqlSession session = factory.openSession(true)) {
            MstSystemControl row = new MstSystemControl();
            row.setPropKey("lock_test");
            row.setPropValue("0");
            session.getMapper(MstSystemControlMapper.class).insert(row);
        }
    }

    private static int updateFromAnotherSession() throws SQLException {
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            connection.setAutoCommit(true);
            return statement.executeUpdate("UPDATE MST_SYSTEM_CONTROL SET PROP_VALUE = '1' WHERE PROP_KEY = 'lock_test'");
        }
    }

    private static void selectAndHold(boolean forUpdate, Runnable whileHeld) {
        try (SqlSession session = factory.openSession(false)) {
            MstSystemControlExample example = new MstSystemControlExample();
            example.createCriteria().andPropKeyEqualTo("lock_test");
            example.setForUpdate(forUpdate);
            assertEquals(1, session.getMapper(MstSystemControlMapper.class).selectByExample(example).size());
            whileHeld.run();
            session.rollback();
        }
    }

    @Test
    void selectForUpdateLocksTheRowsUntilTheTransactionEnds() {
        selectAndHold(true, () -> assertThrows(SQLException.class, ForUpdateTest::updateFromAnotherSession));
        selectAndHold(false, () -> assertTrue(assertDoesNotThrow() == 1));
    }

    private static int assertDoesNotThrow() {
        try {
            return updateFromAnotherSession();
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }
}
