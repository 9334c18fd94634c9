package it.stefano.pacmanmod.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Applica a un'entità i valori base presi da un AttributeSupplier. */
public final class AttributiConfigurati {

    private AttributiConfigurati() {
    }

    public static void applica(LivingEntity e, AttributeSupplier data) {
        // Sostituiamo il valore base di ogni attributo presente nel supplier.
        final Attribute[] COPIAR = new Attribute[] {
                Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22279_,
                Attributes.f_22277_, Attributes.f_22278_, Attributes.f_22284_,
                Attributes.f_22285_
        };
        // Only the seven attributes listed are copied, and only those the supplier holds. Anything
        // else keeps the entity's own base value. The null check skips attributes the entity does
        // not carry.
        for (Attribute attr : COPIAR)
            if (data.m_22258_(attr))
                if (e.m_21051_(attr) != null)
                    e.m_21051_(attr)
                            .m_22100_(data.m_22253_(attr));
        // Salute piena, col nuovo massimo
        e.m_21153_(e.m_21233_());
    }
}
