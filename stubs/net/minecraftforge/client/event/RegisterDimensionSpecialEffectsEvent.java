// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent: where dimension sky effects are registered by id.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event is a mod bus event; this stub only extends Event.
 */
public class RegisterDimensionSpecialEffectsEvent extends Event {
    private final Map<ResourceLocation, DimensionSpecialEffects> effects;

    public RegisterDimensionSpecialEffectsEvent(Map<ResourceLocation, DimensionSpecialEffects> effects) { this.effects = effects; }

    public void register(ResourceLocation id, DimensionSpecialEffects effects) { this.effects.put(id, effects); }
}
