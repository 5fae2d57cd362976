/*
 * Writes SentItemContact entities into the ObjectBox store. Factory creates the cursor, and put
 * passes the id and three strings to the native collect call, then writes the returned id back
 * into the entity. Unlike the other cursors here, it has no relations to save first and does not
 * bind the entity to the store.
 */
package com.services.taulky.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link SentItemContact}. Implements put and mapping Cursor functionality.
 */
public final class SentItemContactCursor extends Cursor<SentItemContact> {
    @Internal
    static final class Factory implements CursorFactory<SentItemContact> {
        @Override
        public Cursor<SentItemContact> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SentItemContactCursor(tx, cursor, boxStoreForEntities);
        }
    }

    @Internal
    private static final SentItemContact_.SentItemContactIdGetter ID_GETTER = SentItemContact_.__ID_GETTER;


    /**
     * Property ids copied from SentItemContact_ at class load, 2, 3 and 4 per that class.
     */
    @Internal
    private final static int __ID_phoneNumber = SentItemContact_.phoneNumber.id;
    @Internal
    private final static int __ID_contactNameFirst = SentItemContact_.contactNameFirst.id;
    @Internal
    private final static int __ID_contactNameLast = SentItemContact_.contactNameLast.id;


    public SentItemContactCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SentItemContact_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SentItemContact entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SentItemContact entity) {
        String phoneNumber = entity.getPhoneNumber();
        // Each null string gets property id 0, so it is skipped rather than stored.
        int __id2 = phoneNumber != null ? __ID_phoneNumber : 0;
        String contactNameFirst = entity.getContactNameFirst();
        int __id3 = contactNameFirst != null ? __ID_contactNameFirst : 0;
        String contactNameLast = entity.getContactNameLast();
        int __id4 = contactNameLast != null ? __ID_contactNameLast : 0;

        long id = collect313311(cursor, entity.getId(), 3,
                __id2, phoneNumber, __id3, contactNameFirst, __id4, contactNameLast,
                0, null, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // The id returned by the store, newly assigned when the entity had none, is written back
        // so the same object can be updated later.
        entity.setId(id);

        return id;
    }
}
