// Stand-in for Forge.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage {
    private final int capacity;
    private final int maxReceive;
    private int energy;

    /**
     * Forge's two-argument form also sets an extract limit; there is none here.
     */
    public EnergyStorage(int capacity, int maxReceive) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        int received = Math.min(capacity - energy, Math.min(this.maxReceive, maxReceive));
        if (!simulate) { energy += received; }
        return received;
    }

    @Override
    public int getEnergyStored() { return energy; }
}
