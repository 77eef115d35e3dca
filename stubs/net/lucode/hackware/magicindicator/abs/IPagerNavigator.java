// Stands in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, served by no
// registry): what a MagicIndicator shows. Page events reach the navigator through the app's
// page-change callback, so nothing is declared here.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
}
