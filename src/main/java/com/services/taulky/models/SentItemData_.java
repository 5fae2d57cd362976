/*
 * Describes the SentItemData entity to ObjectBox. __INSTANCE holds the store name, entity id 4,
 * four Property descriptors and the to-many relation to SentItemContact. The interface getters
 * return these along with the id getter and the SentItemDataCursor factory. The numbers here must
 * match MyObjectBox, where SentItemData is entity 4 and its contacts relation has id 1.
 */
package com.services.taulky.models;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

import java.util.List;

/**
 * Properties for entity "SentItemData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SentItemData_ implements EntityInfo<SentItemData> {

    public final static String __DB_NAME = "SentItemData";
    public final static int __ENTITY_ID = 4;
    public final static String __ENTITY_NAME = "SentItemData";
    public final static Class<SentItemData> __ENTITY_CLASS = SentItemData.class;

    /**
     * Declared before the Property and RelationInfo fields that take it, since static fields
     * initialize in source order.
     */
    public final static SentItemData_ __INSTANCE = new SentItemData_();

// region Properties for entity "SentItemData"
    public final static io.objectbox.Property<SentItemData> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<SentItemData> message = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "message");

    public final static io.objectbox.Property<SentItemData> state = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "state");

    /**
     * time is the last property, ordinal 3 and property id 4, matching the id given to time in
     * MyObjectBox.
     */
    public final static io.objectbox.Property<SentItemData> time = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "time");
// endregion

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<SentItemData>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            message,
            state,
            time
    };
    public final static io.objectbox.Property<SentItemData> __ID_PROPERTY = id;


    /**
     * Connects SentItemData to SentItemContact with relation id 1, the final argument; the getter
     * hands the library each entity's contacts list, which SentItemDataCursor.put writes out after
     * the entity itself.
     */
    public final static  io.objectbox.relation.RelationInfo<SentItemData, SentItemContact> contacts = new io.objectbox.relation.RelationInfo<>(SentItemData_.__INSTANCE,
            SentItemContact_.__INSTANCE,new io.objectbox.internal.ToManyGetter<SentItemData>() {
        @Override
        public List<SentItemContact> getToMany(SentItemData entity) {
            return entity.contacts;
        }
    }, 1);

    @Override
    public String getEntityName() {
        return "SentItemData";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID and the id 4 in MyObjectBox, the highest entity id there.
        return 4;
    }

    @Override
    public Class<SentItemData> getEntityClass() {
        return SentItemData.class;
    }

    @Override
    public String getDbName() {
        return "SentItemData";
    }

    @Override
    public io.objectbox.Property<SentItemData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<SentItemData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<SentItemData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<SentItemData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SentItemDataIdGetter implements io.objectbox.internal.IdGetter<SentItemData> {
        @Override
        public long getId(SentItemData object) {
            return object.getId();
        }
    }

    /**
     * Used by SentItemDataCursor to read ids.
     */
    @Internal
    final static SentItemDataIdGetter __ID_GETTER = new SentItemDataIdGetter();

    @Internal
    public final static io.objectbox.internal.CursorFactory<SentItemData> __CURSOR_FACTORY = new SentItemDataCursor.Factory();

}
