/*
 * Lets the user prove they wrote down a mnemonic by tapping its words back in the right order.
 * onCreate reads the expected words and password from the arguments and fills candidateWords with
 * a shuffled copy of the words. setupViews binds two four-column grids: one shows selectedWords
 * and one shows candidateWords, and a tap in either grid moves that word to the end of the other
 * list and refreshes both. The two tap handlers and the Next listener all work on these two lists.
 * Next compares the selection with the expected phrase and, only on an exact match, launches
 * onNextClickedCoroutine.
 */
package app.login.ui

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.receive.WalletService
import app.dialog.ItemClickListener
import app.state.DensityConverter
import app.state.SettingsRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.meltanor.wallet.R

@AndroidEntryPoint
class MnemonicVerificationFragment : HiltScreenFragment() {
    override fun getLayoutId() = R.layout.fragment_mnemonic_verification

    @Inject
    lateinit var walletManager: WalletService

    @Inject
    lateinit var appStateHelper: SettingsRepository

    @Inject
    lateinit var graphicHelper: DensityConverter

    /**
     * The expected words in their required order; verification compares against this order, not
     * just the set of words.
     */
    lateinit var correctMnemonics: List<String>
    lateinit var password: String
    /**
     * Words the user has picked so far, in tap order; the Next check compares against this list.
     */
    val selectedWords = mutableListOf<String>()
    /**
     * Words not yet picked; a word moves between this list and selectedWords, never into both.
     */
    val candidateWords = mutableListOf<String>()

    lateinit var rvMnemonics: RecyclerView
    lateinit var mnemonicVerificationAdapter: StringListAdapter
    lateinit var rvMnemonicsBackup: RecyclerView
    lateinit var mnemonicCandidateAdapter: ClickableTextAdapter
    lateinit var btnNext: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, which the guard below treats as a reason to close
        // the activity.
        correctMnemonics = arguments?.getStringArrayList("mnemonics")?.toList() ?: emptyList()
        timber.log.Timber.d("mnemonics: " + correctMnemonics.size)
        password = arguments?.getString("password") ?: ""

        // Returning here skips the shuffle, so candidateWords stays empty while the activity
        // finishes.
        if (correctMnemonics.isEmpty() || password.isEmpty()) {
            requireActivity().finish()
            return
        }

        candidateWords.clear()
        candidateWords.addAll(correctMnemonics)
        // Shuffling hides the original order; repeated words stay as separate entries, so each can
        // be picked once.
        candidateWords.shuffle()

    }


    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(
            MnemonicClickListener(
                0,
                this
            )
        )

        rvMnemonics = view.findViewById(R.id.rv_mnemonic)
        rvMnemonics.layoutManager = GridLayoutManager(activity, 4)
        mnemonicVerificationAdapter =
            StringListAdapter(requireActivity(), object : ItemClickListener {
                override fun onItemClick(position: Int, item: View) {
                    // Move the tapped word back from the selection to the candidates
                    val word = selectedWords.get(position)
                    // Position indexes selectedWords directly, so it relies on the adapter showing
                    // the list in the same order it was given.
                    selectedWords.removeAt(position)
                    candidateWords.add(word)

                    // Both adapters get fresh lists and a full refresh, because one word has left
                    // one grid and joined the other.
                    mnemonicVerificationAdapter.setItems(selectedWords)
                    mnemonicCandidateAdapter.setMnemonics(candidateWords)
                    mnemonicVerificationAdapter.notifyDataSetChanged()
                    mnemonicCandidateAdapter.notifyDataSetChanged()
                }
            })
        rvMnemonics.adapter = mnemonicVerificationAdapter
        rvMnemonics.addItemDecoration(GridSpacingDecoration(graphicHelper))

        rvMnemonicsBackup = view.findViewById(R.id.rv_mnemonic_backup)
        rvMnemonicsBackup.layoutManager = GridLayoutManager(activity, 4)

        mnemonicCandidateAdapter =
            ClickableTextAdapter(requireActivity(), object : ItemClickListener {
                override fun onItemClick(position: Int, item: View) {
                    // Move the tapped candidate word into the selection
                    val word = candidateWords.get(position)
                    candidateWords.removeAt(position)
                    selectedWords.add(word)

                    mnemonicVerificationAdapter.setItems(selectedWords)
                    mnemonicCandidateAdapter.setMnemonics(candidateWords)
                    mnemonicVerificationAdapter.notifyDataSetChanged()
                    mnemonicCandidateAdapter.notifyDataSetChanged()
                }
            })
        rvMnemonicsBackup.adapter = mnemonicCandidateAdapter
        rvMnemonicsBackup.addItemDecoration(GridSpacingDecoration2(graphicHelper))

        btnNext = view.findViewById(R.id.btn_next)

        // Only the candidate grid is filled at start; the selection grid begins empty because
        // selectedWords is empty.
        mnemonicCandidateAdapter.setMnemonics(candidateWords)

        btnNext.setOnClickListener(
            MnemonicClickListener(
                1,
                this
            )
        )
    }

    /**
     * choice selects the action: 0 closes the activity (toolbar navigation) and 1 verifies the
     * selection (Next button).
     */
    class MnemonicClickListener(val choice: Int, val fragment: MnemonicVerificationFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (choice) {
                0 -> fragment.requireActivity().finish()
                1 -> {
                    // The count is checked first, so a partly finished selection gets the "please
                    // finish" message instead of a failure.
                    if (fragment.selectedWords.size != fragment.correctMnemonics.size) {
                        val activity = fragment.requireActivity()
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.please_finish_mnemonic_input),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Both lists are joined with spaces and compared as strings. For example,
                        // expected a,b,c joins to "a b c", while a selection of a,c,b joins to "a
                        // c b", so the strings differ and the failure toast is shown.
                        val correctMnemonicPhrase = fragment.correctMnemonics.joinToString(" ")
                        val selectedWords = fragment.selectedWords.joinToString(" ")
                        if (correctMnemonicPhrase == selectedWords) {
                            // The coroutine is tied to the view's lifecycle, so it is cancelled if
                            // the view is destroyed while it runs.
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                fragment.onNextClickedCoroutine()
                            }
                        } else {
                            val activity = fragment.requireActivity()
                            Toast.makeText(
                                activity,
                                activity.resources.getString(R.string.mnemonic_verify_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object
}
