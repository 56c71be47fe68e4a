package co.sylavik.shared.ruleengine.data.congrat;

import java.util.ArrayList;
import java.util.List;

/**
 * A congratulation screen: the scenes the congrat script adds, shown in order.
 */
public class Screen {
    private final Object type;
    private final List<Scene> scenes = new ArrayList<>();

    public Screen(Object type) {
        this.type = type;
    }

    public Object getType() {
        return type;
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public List<Scene> getScenes() {
        return scenes;
    }
}
