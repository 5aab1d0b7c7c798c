package m.b.e.database;

import e.o.a.g_2;
import e.o.a.p.b_2;

public class MainDatabaseStub extends b_2 {
    private static final g_2 LOG = g_2.h(MainDatabaseStub.class);

    /**
     * Built with no context and no helper, and only subclasses can construct it.
     */
    protected MainDatabaseStub() {
        super(null, null);
    }
}
