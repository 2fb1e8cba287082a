/*
 * Reports a package row tap to the view model as a component interaction. The report is skipped
 * when the tapped package has the same identifier as the current selection.
 */
package com.revenuecat.purchases.ui.revenuecatui.templates

import com.revenuecat.purchases.ui.revenuecatui.data.PaywallState
import com.revenuecat.purchases.ui.revenuecatui.data.PaywallViewModel
import com.revenuecat.purchases.ui.revenuecatui.data.processed.TemplateConfiguration
import com.revenuecat.purchases.ui.revenuecatui.helpers.paywallPackageRowSelection

/**
 * Tracks a package row selection as a component interaction, but only when the selected package
 * actually changes.
 */
internal fun trackTemplatePackageRowSelectionIfChanged(
    model: PaywallViewModel,
    legacy: PaywallState.Loaded.Legacy,
    packageInfo: TemplateConfiguration.PackageInfo,
    defaultPackageInfo: TemplateConfiguration.PackageInfo = legacy.templateConfiguration.packages.default,
) {
    val previous = legacy.selectedPackage.value?.rcPackage
    val selected = packageInfo.rcPackage
    // When nothing is selected yet, previous is null, so this comparison is against null.
    if (previous?.identifier == selected.identifier) return

    // The event carries the new package, the prior one (which may be null) and the default
    // package, with null as the first argument.
    model.trackComponentInteraction(
        paywallPackageRowSelection(null, selected, previous, defaultPackageInfo.rcPackage),
    )
}
