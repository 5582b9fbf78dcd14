// Stand-in for Forge.
package net.minecraftforge.energy;

/**
 * Forge declares more methods.
 */
public interface IEnergyStorage {
    int receiveEnergy(int maxReceive, boolean simulate);

    int getEnergyStored();
}
