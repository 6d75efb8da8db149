package results;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Contract of the results HomeActivity launches for: any input, any output.
 */
public abstract class ResultContract extends ActivityResultContract<Object, Object> {
}
