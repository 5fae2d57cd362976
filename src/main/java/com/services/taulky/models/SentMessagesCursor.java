/*
 * Writes SentMessages objects into the ObjectBox store. put gathers the non-id fields together
 * with their property ids from SentMessages_ and passes them to the native collect call. It then
 * writes the returned id back into the object, attaches the store, and saves pending changes to
 * the object's contacts list. The nested Factory is the cursor factory that SentMessages_ exposes
 * for creating these cursors.
 */
package com.services.taulky.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "SentMessages"
 */
public final class SentMessagesCursor extends Cursor<SentMessages> {

    private final static SentMessages_.SentMessagesIdGetter ID_GETTER = SentMessages_.__ID_GETTER;

    private final static int __ID_message = SentMessages_.message.id;
    private final static int __ID_state = SentMessages_.state.id;
    private final static int __ID_time = SentMessages_.time.id;

    public SentMessagesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SentMessages_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SentMessages entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SentMessages entity) {
        String message = entity.getMessage();
        // A null string is passed with id 0, the same as the unused slots, rather than with its
        // property id.
        int __id2 = message != null ? __ID_message : 0;
        String state = entity.getState();
        int __id3 = state != null ? __ID_state : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, message, __id3, state, 0, null, 0, null, __ID_time, entity.getTime(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the returned id back means an object that is put for the first time carries its
        // new id afterwards.
        entity.setId(__assignedId);

        attachEntity(entity);
        checkApplyToManyToDb(entity.contacts, Contacts.class);
        return __assignedId;
    }

    private void attachEntity(SentMessages entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<SentMessages> {
        @Override
        public Cursor<SentMessages> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SentMessagesCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
