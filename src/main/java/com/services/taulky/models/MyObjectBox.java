/*
 * Builds the store configuration. builder creates a BoxStoreBuilder from the serialized model that
 * getModel produces and registers the EntityInfo of each of the four entities. getModel declares
 * every entity with its property ids, flags and unique ids, the index on Contacts.messagesId and
 * the SentItemData-to-SentItemContact relation. These ids must stay equal to those in the
 * generated EntityInfo classes, or the store and the Java descriptors would disagree.
 */
package com.services.taulky.models;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(SentItemContact_.__INSTANCE);
        builder.entity(Contacts_.__INSTANCE);
        builder.entity(SentItemData_.__INSTANCE);
        builder.entity(SentMessages_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last ids name the highest ids in use: entity 4 is SentItemData, index 1 is the one
        // on messagesId and relation 1 is contacts.
        modelBuilder.lastEntityId(4, 8683358698025380097L);
        modelBuilder.lastIndexId(1, 120317729932128487L);
        modelBuilder.lastRelationId(1, 8726536157791357171L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SentItemContact");
        entityBuilder.id(3, 5614920317576207462L).lastPropertyId(4, 716970593616557193L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1840465719257997683L).flags(1);
        entityBuilder.property("phoneNumber", 9).id(2, 4501341750121273024L);
        entityBuilder.property("contactNameFirst", 9).id(3, 7204236312535057302L);
        entityBuilder.property("contactNameLast", 9).id(4, 716970593616557193L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Contacts");
        // Property ids here are 1, 2, 4 and 7, so the last property id is 7, not the number of
        // properties.
        entityBuilder.id(2, 5796181949380597797L).lastPropertyId(7, 6948292647485647023L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3432094691044214943L).flags(1);
        entityBuilder.property("phoneNumber", 9).id(2, 4769626705971681352L);
        entityBuilder.property("contactName", 9).id(7, 6948292647485647023L);
        // This property links to SentMessages as the messages relation and carries the model's
        // only index.
        entityBuilder.property("messagesId", "SentMessages", "messages", 11).id(4, 5031568205574164794L).flags(1548)
                .indexId(1, 120317729932128487L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("SentItemData");
        entityBuilder.id(4, 8683358698025380097L).lastPropertyId(4, 3564531192793865783L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3454953997650179748L).flags(1);
        entityBuilder.property("message", 9).id(2, 3865285683046984228L);
        entityBuilder.property("state", 9).id(3, 1512171619438945998L);
        entityBuilder.property("time", 6).id(4, 3564531192793865783L).flags(4);
        // Relation id 1 targets entity id 3, SentItemContact, matching the relation id given in
        // SentItemData_.contacts.
        entityBuilder.relation("contacts", 1, 8726536157791357171L, 3, 5614920317576207462L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("SentMessages");
        entityBuilder.id(1, 5325658593129893800L).lastPropertyId(4, 6463814565289776037L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 792249293279939469L).flags(1);
        entityBuilder.property("message", 9).id(2, 5249629615963730558L);
        entityBuilder.property("state", 9).id(4, 6463814565289776037L);
        entityBuilder.property("time", 6).id(3, 3759234464221621804L).flags(4);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
