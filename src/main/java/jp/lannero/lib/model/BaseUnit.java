package jp.lannero.lib.model;

import jp.lannero.lib.override.CoffeeActivity;

/**
 * A part of the game registered with CoffeeActivity, which forwards its lifecycle to every unit;
 * each callback does nothing unless a unit overrides it.
 */
public class BaseUnit {
    protected CoffeeActivity baseActivity = null;

    public BaseUnit(CoffeeActivity activity) {
        this.baseActivity = activity;
    }

    public void start() { }
    public void pause() { }
    public void resume() { }
    public void stop() { }
    public void destroy() { }
    public void show() { }
    public void hide() { }
}
