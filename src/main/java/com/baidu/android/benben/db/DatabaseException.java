/*
 * A checked exception that carries only a message, with no cause.
 */
package com.baidu.android.benben.db;

public class DatabaseException extends Exception {
    public DatabaseException(String message) {
        super(message);
    }
}
