// Stand-in for the platform: the concrete session factory; see PersistenceManager.
package nc.jdbc.framework;

public class JdbcPersistenceManager extends PersistenceManager {
}
