// Stand-in for Minecraft's DamageSources: the damage sources of a level; the ones with no entity are
// made once, so they can be compared by identity.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic", Set.of(), null, null);
    private final DamageSource fall = new DamageSource("fall", Set.of(DamageTypeTags.IS_FALL), null, null);
    private final DamageSource magic = new DamageSource("magic", Set.of(), null, null);
    private final DamageSource wither = new DamageSource("wither", Set.of(), null, null);
    private final DamageSource outOfWorld = new DamageSource("outOfWorld", Set.of(DamageTypeTags.f_268738_), null, null);

    public DamageSource m_269341_() { return generic; }
    public DamageSource m_268989_() { return fall; }
    public DamageSource m_269425_() { return magic; }
    public DamageSource m_269251_() { return wither; }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", Set.of(), mob, mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", Set.of(), player, player); }
}
