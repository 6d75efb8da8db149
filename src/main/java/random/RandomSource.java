package random;

import kotlin.random.Random;

public abstract class RandomSource extends Random {
}
