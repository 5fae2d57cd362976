/*
 * Describes the SentMessages entity to ObjectBox: its name and entity id, its four properties with
 * their ids, how to read an object's id, and which factory builds its cursor. SentMessagesCursor
 * reads the property ids and the id getter from here when storing objects. The contacts relation
 * links each SentMessages to many Contacts, resolved through the messagesId property on Contacts
 * and its messages to-one link. The interface getters at the end return these static values.
 */
package com.services.taulky.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "SentMessages". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SentMessages_ implements EntityInfo<SentMessages> {

    public static final Class<SentMessages> __ENTITY_CLASS = SentMessages.class;
    public static final CursorFactory<SentMessages> __CURSOR_FACTORY = new SentMessagesCursor.Factory();

    public static final String __ENTITY_NAME = "SentMessages";
    public static final String __DB_NAME = "SentMessages";
    public static final int __ENTITY_ID = 1;

    /**
     * Used by SentMessagesCursor.getId and returned by getIdGetter.
     */
    static final SentMessagesIdGetter __ID_GETTER = new SentMessagesIdGetter();
    // Must be initialized before the properties, which reference it
    public final static SentMessages_ __INSTANCE = new SentMessages_();

    /**
     * The third argument is the value the cursor reads as .id. For state it is 4 and for time it
     * is 3, while their positions in __ALL_PROPERTIES are 2 and 3. So __ID_state and __ID_time in
     * the cursor come from .id, not from array order.
     */
    public final static Property<SentMessages> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<SentMessages> message = new Property<>(__INSTANCE, 1, 2, String.class, "message");
    public final static Property<SentMessages> state = new Property<>(__INSTANCE, 2, 4, String.class, "state");
    public final static Property<SentMessages> time = new Property<>(__INSTANCE, 3, 3, long.class, "time");

    @SuppressWarnings("unchecked")
    public final static Property<SentMessages>[] __ALL_PROPERTIES = new Property[]{
            id,
            message,
            state,
            time,
    };
    
    public final static Property<SentMessages> __ID_PROPERTY = id;

    /**
     * The first getter yields the list held on the SentMessages side, and the second yields each
     * Contacts object's link back. SentMessagesCursor.put hands entity.contacts to
     * checkApplyToManyToDb.
     */
    public static final RelationInfo<SentMessages, Contacts> contacts =
            new RelationInfo<>(__INSTANCE,
                    Contacts_.__INSTANCE,
                    new ToManyGetter<SentMessages>() {
                        @Override
                        public List<Contacts> getToMany(SentMessages entity) {
                            return entity.contacts;
                        }
                    },
                    Contacts_.messagesId,
                    new ToOneGetter<Contacts>() {
                        @Override
                        public ToOne<SentMessages> getToOne(Contacts entity) {
                            return entity.messages;
                        }
                    }
            );

    static final class SentMessagesIdGetter implements IdGetter<SentMessages> {

        public long getId(SentMessages object) {
            return object.getId();
        }
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SentMessages> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SentMessages>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SentMessages> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SentMessages> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SentMessages> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
