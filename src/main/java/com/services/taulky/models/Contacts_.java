/*
 * Describes the Contacts entity to ObjectBox. The singleton __INSTANCE carries the store name,
 * entity id 2, the four Property descriptors used in queries and the to-one relation to
 * SentMessages. It also holds the id getter and cursor factory that link it to ContactsCursor. The
 * interface getters return these same static values, so they have to agree with the constants and
 * with the model built in MyObjectBox.
 */
package com.services.taulky.models;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

/**
 * Properties for entity "Contacts". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Contacts_ implements EntityInfo<Contacts> {

    public final static String __DB_NAME = "Contacts";
    public final static int __ENTITY_ID = 2;
    public final static String __ENTITY_NAME = "Contacts";
    public final static Class<Contacts> __ENTITY_CLASS = Contacts.class;

    /**
     * Created before the Property fields below, which take it as their owning entity; static
     * fields initialize in source order, so moving it after them would hand them null.
     */
    public final static Contacts_ __INSTANCE = new Contacts_();

// region Properties for entity "Contacts"
    public final static io.objectbox.Property<Contacts> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<Contacts> phoneNumber = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "phoneNumber");

    /**
     * Ordinal 2 but property id 7: the id must equal the one MyObjectBox registers for
     * contactName, not the position in the list.
     */
    public final static io.objectbox.Property<Contacts> contactName = new io.objectbox.Property<>(__INSTANCE, 2, 7, String.class, "contactName");

    public final static io.objectbox.Property<Contacts> messagesId = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "messagesId", true);
// endregion

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Contacts>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            phoneNumber,
            contactName,
            messagesId
    };
    public final static io.objectbox.Property<Contacts> __ID_PROPERTY = id;


    /**
     * Joins Contacts to SentMessages through the messagesId property; the getter lets the library
     * reach each entity's ToOne field.
     */
    public final static  io.objectbox.relation.RelationInfo<Contacts, SentMessages> messages = new io.objectbox.relation.RelationInfo<>(Contacts_.__INSTANCE,
            SentMessages_.__INSTANCE, Contacts_.messagesId, new io.objectbox.internal.ToOneGetter<Contacts>() {
        @Override
        public io.objectbox.relation.ToOne<SentMessages> getToOne(Contacts entity) {
            return entity.messages;
        }
    });

    @Override
    public String getEntityName() {
        return "Contacts";
    }

    @Override
    public int getEntityId() {
        // Must match __ENTITY_ID and the id 2 given to Contacts in MyObjectBox.
        return 2;
    }

    @Override
    public Class<Contacts> getEntityClass() {
        return Contacts.class;
    }

    @Override
    public String getDbName() {
        return "Contacts";
    }

    @Override
    public io.objectbox.Property<Contacts>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Contacts> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Contacts> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<Contacts> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ContactsIdGetter implements io.objectbox.internal.IdGetter<Contacts> {
        @Override
        public long getId(Contacts object) {
            return object.getId();
        }
    }

    @Internal
    final static ContactsIdGetter __ID_GETTER = new ContactsIdGetter();

    @Internal
    public final static io.objectbox.internal.CursorFactory<Contacts> __CURSOR_FACTORY = new ContactsCursor.Factory();

}
