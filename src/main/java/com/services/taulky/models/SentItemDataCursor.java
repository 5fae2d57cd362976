/*
 * Writes SentItemData entities into the ObjectBox store. Factory creates the cursor, and put
 * passes the id, message, state and time to the native collect call. It then stores the returned
 * id in the entity, binds the entity to the store and writes changes to its contacts list. The
 * order matters because the to-many links are stored against the id just assigned.
 */
package com.services.taulky.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link SentItemData}. Implements put and mapping Cursor functionality.
 */
public final class SentItemDataCursor extends Cursor<SentItemData> {
    @Internal
    static final class Factory implements CursorFactory<SentItemData> {
        @Override
        public Cursor<SentItemData> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SentItemDataCursor(tx, cursor, boxStoreForEntities);
        }
    }

    @Internal
    private static final SentItemData_.SentItemDataIdGetter ID_GETTER = SentItemData_.__ID_GETTER;


    @Internal
    private final static int __ID_message = SentItemData_.message.id;
    @Internal
    private final static int __ID_state = SentItemData_.state.id;
    @Internal
    private final static int __ID_time = SentItemData_.time.id;


    public SentItemDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SentItemData_.__INSTANCE, boxStore);
    }


    @Override
    public final long getId(SentItemData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SentItemData entity) {
        String message = entity.getMessage();
        // Null strings are sent with property id 0 and so are not stored; time is a primitive and
        // always sent.
        int __id2 = message != null ? __ID_message : 0;
        String state = entity.getState();
        int __id3 = state != null ? __ID_state : 0;

        long id = collect313311(cursor, entity.getId(), 3,
                __id2, message, __id3, state,
                0, null, 0, null,
                __ID_time, entity.getTime(),
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        entity.setId(id);

        attachEntity(entity);
        // Runs after setId and attachEntity so that the links are stored under this entity's id.
        checkApplyToManyToDb(entity.contacts, SentItemContact.class);
        return id;
    }

    private void attachEntity(SentItemData entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
