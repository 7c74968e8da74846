// Stand-in for authlib's GameProfile: a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

/**
 * Player identity.
 */
public class GameProfile
{
    private final UUID id;
    private final String name;

    public GameProfile(UUID idIn, String nameIn)
    {
        this.id = idIn;
        this.name = nameIn;
    }

    public UUID getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }
}
