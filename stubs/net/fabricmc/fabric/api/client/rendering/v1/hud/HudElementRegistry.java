// Stand-in for Fabric API's HUD layers: the elements the host draws every frame, in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    /** Only the mod's layers are drawn here, so each one attached goes last. */
    public static void attachElementAfter(class_2960 before, class_2960 id, HudElement element) {
        ELEMENTS.add(element);
    }

    public interface HudElement {
        void render(class_332 context, class_9779 tickCounter);
    }
}
