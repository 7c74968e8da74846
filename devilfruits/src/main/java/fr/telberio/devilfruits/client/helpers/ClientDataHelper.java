/*
 * Keeps one static, mutable set of resource locations that any client code can read or fill.
 */
package fr.telberio.devilfruits.client.helpers;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ClientDataHelper {

	public static Set<ResourceLocation> loot_tables = new HashSet<>();

}
