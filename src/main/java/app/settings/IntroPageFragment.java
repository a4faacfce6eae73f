/*
 * One intro page, which picks one of three layouts by the index passed in the nrFragment argument.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dradaro.flashingkeyboard.R;

public class IntroPageFragment extends androidx.fragment.app.Fragment
{
    public final int[] layoutIds = {R.layout.intro_frag00, R.layout.intro_frag01, R.layout.intro_frag02};
    /**
     * Used when there are no arguments or no nrFragment key, which selects intro_frag01.
     */
    public int fragmentIndex = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            fragmentIndex = getArguments().getInt("nrFragment", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                  @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState)
    {

        // The index must be 0 to 2. For example, position 0 inflates intro_frag00, and any value
        // outside that range throws ArrayIndexOutOfBoundsException.
        return inflater.inflate(layoutIds[fragmentIndex], container, false);
    }
}
