// Stand-in for the mini-program runtime's visit scene (a host program): the scene number and its note.
package com.tencent.mm.api;

public class AppBrandVisitScene {
    public final int scene;
    public final String note;

    private AppBrandVisitScene(int scene, String note) {
        this.scene = scene;
        this.note = note;
    }

    public static AppBrandVisitScene transformScene(String note, int scene) {
        return new AppBrandVisitScene(scene, note);
    }
}
