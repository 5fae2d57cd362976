/*
 * Describes the SentItemContact entity to ObjectBox. __INSTANCE holds the store name, entity id 3
 * and four Property descriptors for queries. The interface getters return these statics together
 * with the id getter and the factory for SentItemContactCursor. It has no relation fields of its
 * own; SentItemData reaches it through a to-many relation.
 */
package com.services.taulky.models;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

/**
 * Properties for entity "SentItemContact". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SentItemContact_ implements EntityInfo<SentItemContact> {

    public final static String __DB_NAME = "SentItemContact";
    public final static int __ENTITY_ID = 3;
    public final static String __ENTITY_NAME = "SentItemContact";
    public final static Class<SentItemContact> __ENTITY_CLASS = SentItemContact.class;

    /**
     * Must be initialized before the Property fields, which pass it as their owner; static fields
     * run in source order.
     */
    public final static SentItemContact_ __INSTANCE = new SentItemContact_();

// region Properties for entity "SentItemContact"
    public final static io.objectbox.Property<SentItemContact> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<SentItemContact> phoneNumber = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "phoneNumber");

    /**
     * Here ordinal and property id differ by one, 2 and 3; the id is the one MyObjectBox registers
     * for contactNameFirst.
     */
    public final static io.objectbox.Property<SentItemContact> contactNameFirst = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "contactNameFirst");

    public final static io.objectbox.Property<SentItemContact> contactNameLast = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "contactNameLast");
// endregion

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<SentItemContact>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            phoneNumber,
            contactNameFirst,
            contactNameLast
    };
    /**
     * Reported by getIdProperty as the entity's id property.
     */
    public final static io.objectbox.Property<SentItemContact> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "SentItemContact";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID and the id 3 given in MyObjectBox, which SentItemData's relation
        // targets.
        return 3;
    }

    @Override
    public Class<SentItemContact> getEntityClass() {
        return SentItemContact.class;
    }

    @Override
    public String getDbName() {
        return "SentItemContact";
    }

    @Override
    public io.objectbox.Property<SentItemContact>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<SentItemContact> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<SentItemContact> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<SentItemContact> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SentItemContactIdGetter implements io.objectbox.internal.IdGetter<SentItemContact> {
        @Override
        public long getId(SentItemContact object) {
            return object.getId();
        }
    }

    /**
     * Shared with SentItemContactCursor, which reads the id through this getter.
     */
    @Internal
    final static SentItemContactIdGetter __ID_GETTER = new SentItemContactIdGetter();

    @Internal
    public final static io.objectbox.internal.CursorFactory<SentItemContact> __CURSOR_FACTORY = new SentItemContactCursor.Factory();

}
