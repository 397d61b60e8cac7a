/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}

	interface IEntityModifierMatcher {
		boolean matches(IModifier<IEntity> pObject);
	}
}
