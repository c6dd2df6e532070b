/*
 * Abstract base whose subclasses supply update, render, GUI and start hooks, with public position,
 * rotation and render-flag fields.
 */
package game.engine.gameobject;

import game.engine.Vector3f;

public abstract class GameObject {
    public abstract void Update();
    public abstract void Renderer();
    public abstract void GUI();
    public abstract void Start();
    public Vector3f Position, Rotation;
    public boolean Render;
}
