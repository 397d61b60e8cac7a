/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);
}
