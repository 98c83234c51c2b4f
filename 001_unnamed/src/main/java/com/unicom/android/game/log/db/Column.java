package com.unicom.android.game.log.db;

/**
 * One column of a {@link Table}: its name, its SQL type and whether it is the primary key.
 */
public class Column {
	public enum Type {
		INTEGER("integer"), STRING("text");

		private final String sql;

		Type(String sql) {
			this.sql = sql;
		}
	}

	private final String name;
	private final Type type;
	private boolean primaryKey = false;

	public Column(String name, Type type) {
		this.name = name;
		this.type = type;
	}

	/** The column definition in a create statement, e.g. "Id integer primary key". */
	public String getCreateString() {
		String createString = name + " " + type.sql;
		if (primaryKey)
			createString += " primary key";
		return createString;
	}

	public Column setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
		return this;
	}
}
