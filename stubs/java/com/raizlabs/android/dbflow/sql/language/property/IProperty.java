// Stand-in for DBFlow (not served by any registry): IProperty, the type of a table's column list.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
