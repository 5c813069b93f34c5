/*
 * Registers the six table adapters in its constructor and names the database "AppDatabase" at
 * version 1. A table only exists once its adapter is added here. A change to a table's columns
 * goes with raising VERSION, which is the number DBFlow compares to decide that the schema
 * changed.
 */
package unnamed;

import com.nordavel.realest.model.City_Table;
import com.nordavel.realest.model.District_Table;
import com.nordavel.realest.model.KeyWord_Table;
import com.nordavel.realest.model.Location_Table;
import com.nordavel.realest.model.Province_Table;
import com.nordavel.realest.model.User_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The app's database. FlowManager.init loads this class and takes its tables from the adapters
 * registered here.
 */
public class AppDatabase extends DatabaseDefinition {
    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;

    public AppDatabase() {
        addModelAdapter(new Province_Table(this));
        addModelAdapter(new City_Table(this));
        addModelAdapter(new District_Table(this));
        addModelAdapter(new User_Table(this));
        addModelAdapter(new KeyWord_Table(this));
        addModelAdapter(new Location_Table(this));
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }
}
