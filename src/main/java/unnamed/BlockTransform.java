package unnamed;

/** One step of the bitsliced transforms: each acts in place on the CipherState it was built with. */
interface BlockTransform {
    void permuteState(byte[] input, byte[] output);
}
