// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(Level level) { super(level); }

    /**
     * Unlike the game, sets no invulnerability for creative or spectator.
     */
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        Abilities abilities = getAbilities();
        abilities.instabuild = gameMode == GameType.CREATIVE;
        abilities.mayfly = gameMode != GameType.SURVIVAL;
        abilities.flying = gameMode == GameType.SPECTATOR || abilities.mayfly && abilities.flying;
        onUpdateAbilities();
    }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
}
