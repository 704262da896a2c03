/*
 * Builds the Hibernate ORM persistence-unit configuration at startup and stores a supplier of it
 * in the startup context. deploy names the build step and hands a new 32-entry slot array to
 * deploy_0. deploy_0 fills the slots in order: a recorder, a JPAConfigSupport, thirteen separate
 * sets that each hold only the default unit name, and a map from twelve entity class names to
 * twelve of those sets. The first set becomes the config's persistenceUnitNames. The config is
 * then handed to the recorder, and the supplier that comes back is stored under "proxykey89".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class HibernateOrmProcessor$build627231927 implements io.quarkus.runtime.StartupTask {

    /**
     * Every set built below holds this single name, so the default unit is the only unit any
     * entity is listed under.
     */
    private static final String DEFAULT_PERSISTENCE_UNIT_NAME = "<default>";

    public HibernateOrmProcessor$build627231927() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.build");
        // The highest index written is 31, so 32 entries is the smallest size that avoids an
        // ArrayIndexOutOfBoundsException.
        Object[] slots = new Object[32];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The recorder is built first because the last line calls it to turn the finished config
        // into the value stored in the context.
        slots[0] = new io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder(new io.quarkus.hibernate.orm.runtime.proxies.PreGeneratedProxies());
        slots[30] = new io.quarkus.hibernate.orm.runtime.JPAConfigSupport();
        // Each entity gets a set of its own rather than one shared set, so changing one entity's
        // units would not affect another.
        slots[2] = new java.util.HashSet();
        ((java.util.HashSet) slots[2]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        // Each odd slot refers to the same set as the even slot before it, not to a copy. Here
        // slots[3] is the very set in slots[2].
        slots[3] = slots[2];
        slots[4] = new java.util.HashSet();
        ((java.util.HashSet) slots[4]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[5] = slots[4];
        slots[6] = new java.util.HashSet();
        ((java.util.HashSet) slots[6]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[7] = slots[6];
        slots[8] = new java.util.HashSet();
        ((java.util.HashSet) slots[8]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[9] = slots[8];
        slots[10] = new java.util.HashSet();
        ((java.util.HashSet) slots[10]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[11] = slots[10];
        slots[12] = new java.util.HashSet();
        ((java.util.HashSet) slots[12]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[13] = slots[12];
        slots[14] = new java.util.HashSet();
        ((java.util.HashSet) slots[14]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[15] = slots[14];
        slots[16] = new java.util.HashSet();
        ((java.util.HashSet) slots[16]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[17] = slots[16];
        slots[18] = new java.util.HashSet();
        ((java.util.HashSet) slots[18]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[19] = slots[18];
        slots[20] = new java.util.HashSet();
        ((java.util.HashSet) slots[20]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[21] = slots[20];
        slots[22] = new java.util.HashSet();
        ((java.util.HashSet) slots[22]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[23] = slots[22];
        slots[24] = new java.util.HashSet();
        ((java.util.HashSet) slots[24]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[25] = slots[24];
        slots[26] = new java.util.HashSet();
        ((java.util.HashSet) slots[26]).add(DEFAULT_PERSISTENCE_UNIT_NAME);
        slots[27] = slots[26];
        // entity class name -> persistence units it belongs to
        slots[28] = new java.util.HashMap();
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.NodeInstanceEntity", slots[5]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.JobEntity", slots[7]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.ProcessInstanceEntity", slots[9]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.UserTaskInstanceEntity", slots[11]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.persistence.postgresql.model.CacheEntity", slots[13]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.AttachmentEntity", slots[15]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.AbstractEntity", slots[17]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.CommentEntity", slots[19]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.MilestoneEntity", slots[21]);
        ((java.util.HashMap) slots[28]).put("org.kie.kogito.index.postgresql.model.ProcessInstanceErrorEntity", slots[23]);
        ((java.util.HashMap) slots[28]).put("io.quarkus.hibernate.orm.panache.PanacheEntityBase", slots[25]);
        ((java.util.HashMap) slots[28]).put("io.quarkus.hibernate.orm.panache.PanacheEntity", slots[27]);
        // The map holds twelve entries, two Panache base types among them; HashMap keeps one value
        // per key, so a repeated class name would replace the earlier set.
        slots[29] = slots[28];
        ((io.quarkus.hibernate.orm.runtime.JPAConfigSupport) slots[30]).persistenceUnitNames = ((java.util.Set) slots[3]);
        // slots[31] is the same JPAConfigSupport as slots[30], which now lists only the default
        // unit, from slots[3].
        slots[31] = slots[30];
        // Other steps that need this supplier read it back from the context under "proxykey89".
        context.putValue("proxykey89", ((io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder) slots[0]).jpaConfigSupportSupplier(((io.quarkus.hibernate.orm.runtime.JPAConfigSupport) slots[31])));
    }

}
