/*
 * BaseDao subclass built with neither context nor helper. Only subclasses can create it, since the
 * constructor is protected.
 */
package m.b.e.database;

import lib.common.core.Logger;
import shared.toolkit.base.db.BaseDao;

public class MainDatabaseStub extends BaseDao {
    private static final Logger LOG = Logger.create(MainDatabaseStub.class);

    protected MainDatabaseStub() {
        super(null, null);
    }
}
