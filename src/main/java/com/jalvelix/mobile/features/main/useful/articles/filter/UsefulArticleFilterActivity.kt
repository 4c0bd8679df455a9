/*
 * Shows article tags as checkable chips so the user can pick a tag filter. onCreate wires the
 * back, reset and apply controls, subscribes to the view model, then requests the tags. A
 * successful result rebuilds the chip group and pre-checks tags the view model reports as
 * selected. The view model's selection changes only when apply collects the checked chips, just
 * before the screen closes.
 */
package com.jalvelix.mobile.features.main.useful.articles.filter

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.articles2.UsefulArticleFilterViewModel
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.util.ChipFactory
import app.util2.showToast
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleTagResponse
import org.koin.androidx.viewmodel.ext.android.viewModel

class UsefulArticleFilterActivity : InjectedActivity() {

    private val viewModel by viewModel<UsefulArticleFilterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById below, since every control lookup reads
        // from it.
        setContentView(R.layout.activity_useful_article_filter)

        setupBackButton()
        // Observation is set up before getArticleTags so the loading and result callbacks are in
        // place when the request reports back.
        observeViewModel()

        findViewById<TextView>(ViewIds.resetButton).setOnClickListener {
            onClearClicked(activity = this)
        }

        findViewById<Button>(ViewIds.applyButton).setOnClickListener {
            onApplyClicked(activity = this)
        }

        viewModel.getArticleTags()
    }

    private fun setupBackButton() {
        findViewById<ImageView>(ViewIds.backButton).setOnClickListener {
            onBackClicked(activity = this)
        }
    }

    private fun observeViewModel() {
        viewModel.observe(
            owner = this,
            loading = { isLoading: Boolean ->
                if (isLoading) {
                    hostActivity.show()
                } else {
                    hostActivity.dismiss()
                }
            },
            error = { e: Throwable ->
                this@UsefulArticleFilterActivity.showToast(
                    getString(R.string.error_check_inet_connection)
                )
            },
            result = { event: Result<List<ArticleTagResponse>, String> ->
                when (event) {
                    is Result.Success -> {
                        applyTags(
                            activity = this,
                            tags = event.data
                        )
                    }
                    is Result.Error -> {
                        // A Result.Error carries its own message, shown as is; thrown failures all
                        // get the same connection message instead.
                        this@UsefulArticleFilterActivity.showToast(
                            event.error
                        )
                    }
                }
            }
        )
    }

    /**
     * Back closes without calling setSelectedTags, so chip changes made on this screen are
     * dropped.
     */
    private fun onBackClicked(activity: UsefulArticleFilterActivity) {
        activity.finish()
    }

    private fun onClearClicked(activity: UsefulArticleFilterActivity) {
        // Only the chips are unchecked; the view model keeps its old selection until apply is
        // pressed.
        activity.uncheckAllChips()
    }

    private fun onApplyClicked(activity: UsefulArticleFilterActivity) {
        activity.applySelection()
        activity.finish()
    }

    private fun applyTags(activity: UsefulArticleFilterActivity, tags: List<ArticleTagResponse>) {
        activity.populateChips(tags)
    }

    private fun uncheckAllChips() {
        // Every child is cast to Chip, so the group must hold only the chips added by
        // populateChips.
        for (i in 0 until findViewById<ChipGroup>(ViewIds.tagChipGroup).childCount) {
            (findViewById<ChipGroup>(ViewIds.tagChipGroup).getChildAt(i) as Chip).isChecked = false
        }
    }

    private fun populateChips(tags: List<ArticleTagResponse>) {
        // Old chips are removed first so a repeated result replaces the list instead of appending
        // to it; an empty tag list leaves the group empty.
        findViewById<ChipGroup>(ViewIds.tagChipGroup).removeAllViews()

        tags.forEach { tag ->
            findViewById<ChipGroup>(ViewIds.tagChipGroup).addView(
                ChipFactory.create(
                    this@UsefulArticleFilterActivity,
                    tag.name,
                    viewModel.isTagSelected(tag.name)
                )
            )
        }
    }

    private fun applySelection() {
        // A set, so two checked chips with the same label count once; with nothing checked, an
        // empty set is still passed on.
        val selectedTags = mutableSetOf<String>()

        for (i in 0 until findViewById<ChipGroup>(ViewIds.tagChipGroup).childCount) {
            val chip = findViewById<ChipGroup>(ViewIds.tagChipGroup).getChildAt(i) as Chip

            if (chip.isChecked == true) {
                selectedTags += chip.text.toString()
            }
        }

        viewModel.setSelectedTags(selectedTags)
    }
}
