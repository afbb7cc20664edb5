/*
 * Immutable pair of a scene code and a context id, both set once in the constructor.
 */
package com.tencent.wework.contact.model;

/** Why a user is looked up (scene) and in which context (id of a meeting, a conversation...). */
public class UserSceneType {
    public final int scene;
    public final long id;

    public UserSceneType(int scene, long id) {
        this.scene = scene;
        this.id = id;
    }
}
