/*
 * Checks the shared RegExJavaTypes instance: it has exactly six types, and every type except the
 * one named "atom" has a foreground color. The type name is passed as the failure message.
 */
package net.brirabex.swing.components.text.code.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class RegExJavaTypesTest {

	@Test
	void theSharedJavaTypesHaveTheirColors() {
		RegExJavaTypes types = RegExJavaTypes.INSTANCE;
		for (int i = 0; i < types.getTypeCount(); i++) {
			// Only identifiers are colored from the keyword lists instead.
			if (!types.getTypeName(i).equals("atom")) {
				assertNotNull(types.getTypeForeground(i), types.getTypeName(i));
			}
		}
		assertEquals(6, types.getTypeCount());
	}
}
