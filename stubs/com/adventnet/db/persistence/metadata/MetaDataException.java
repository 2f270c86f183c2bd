package com.adventnet.db.persistence.metadata;

/**
 * Stand-in for the database framework's MetaDataException.
 */
public class MetaDataException extends Exception {

    public MetaDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
