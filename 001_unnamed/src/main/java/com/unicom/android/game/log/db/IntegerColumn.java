/*
 * An integer column definition that can add the SQL autoincrement keyword after whatever
 * definition the base Column renders.
 */
package com.unicom.android.game.log.db;

public class IntegerColumn extends Column {
	private boolean autoIncrement = false;

	public IntegerColumn(String name) {
		super(name, Type.INTEGER);
	}

	@Override
	public String getCreateString() {
		String createString = super.getCreateString();
		if (autoIncrement)
			createString = new StringBuilder(String.valueOf(createString)).append(" autoincrement").toString();
		return createString;
	}

	public IntegerColumn setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
		return this;
	}
}
