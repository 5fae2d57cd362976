/*
 * Writes Contacts entities into the ObjectBox store. Factory builds this cursor for a transaction.
 * put first saves a pending SentMessages target, then hands the id, the two strings and the
 * messages target id to the native collect call. It writes the returned id back to the entity and
 * binds the entity to the store. Property ids are read once from Contacts_, so they follow that
 * class's model.
 */
package com.services.taulky.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for {@link Contacts}. Implements put and mapping Cursor functionality.
 */
public final class ContactsCursor extends Cursor<Contacts> {
    @Internal
    static final class Factory implements CursorFactory<Contacts> {
        @Override
        public Cursor<Contacts> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ContactsCursor(tx, cursor, boxStoreForEntities);
        }
    }

    @Internal
    private static final Contacts_.ContactsIdGetter ID_GETTER = Contacts_.__ID_GETTER;


    @Internal
    private final static int __ID_phoneNumber = Contacts_.phoneNumber.id;
    @Internal
    private final static int __ID_contactName = Contacts_.contactName.id;
    @Internal
    private final static int __ID_messagesId = Contacts_.messagesId.id;


    public ContactsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Contacts_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Contacts entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Contacts entity) {
        ToOne<SentMessages> messages = entity.messages;
        // A new or changed target has to be stored first so that getTargetId below returns a real
        // id; the target cursor is closed in finally even if that put fails.
        if (messages != null && messages.internalRequiresPutTarget()) {
            Cursor<SentMessages> targetCursor = getRelationTargetCursor(SentMessages.class);
            try {
                messages.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String phoneNumber = entity.getPhoneNumber();
        // A null string is passed with property id 0, so no value is written for it rather than an
        // empty one.
        int __id2 = phoneNumber != null ? __ID_phoneNumber : 0;
        String contactName = entity.getContactName();
        int __id5 = contactName != null ? __ID_contactName : 0;

        long id = collect313311(cursor, entity.getId(), 3,
                __id2, phoneNumber, 
                __id5, contactName, 
                0, null, 0, null,
                __ID_messagesId, entity.messages.getTargetId(), 
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // For a new entity (id 0) the store assigns the id; writing it back makes a later put
        // update the same object instead of adding another.
        entity.setId(id);

        attachEntity(entity);
        return id;
    }

    private void attachEntity(Contacts entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
