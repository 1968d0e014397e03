/*
 * Checks how packages to upgrade are found from the release folders that TestRoots makes under a
 * temporary host root. Each earlier final release's package list is read. Base codes already in
 * the current release are dropped, and a folder whose list is not JSON is passed over. Also checks
 * the release-name rule that decides which folders are searched, and the dropping of doc packages.
 */
package com.mathworks.supportsoftwarematlabmanagement.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.supportsoftwarematlabmanagement.TestRoots;

import java.nio.file.Path;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstalledSupportPackageUtilsTest {
    @TempDir
    Path dir;

    @Test
    void upgradeableJobGivesPackagesOfEarlierReleasesNotInThisOne() throws Exception {
        Path root = TestRoots.host(dir);
        // The current release lists ABC, so ABC is not offered even though R2025a lists it as
        // well.
        TestRoots.release(root, TestRoots.RELEASE, "{\"ABC\": 1}");
        TestRoots.release(root, "R2025a", "{\"ABC\": 1, \"OLD\": 1}");
        TestRoots.release(root, "R2024b", "{\"OLDER\": 1}");
        // R2027a is later than the current release, so NEW must not appear.
        TestRoots.release(root, "R2027a", "{\"NEW\": 1}");
        // A malformed list is passed over: the search still returns the other releases' packages
        // instead of failing.
        TestRoots.release(root, "R2025b", "not json");

        // Set.of on the returned array ignores order but throws on duplicates, so each base code
        // must come back only once.
        assertEquals(Set.of("OLD", "OLDER"), Set.of(InstalledSupportPackageUtils.getPreviouslyInstalledSupportPackages()));
    }

    @Test
    void onlyEarlierFinalReleasesAreSearched() {
        // shouldSkip(folder, current): an update suffix such as U3 on an earlier release is still
        // searched.
        assertFalse(InstalledSupportPackageUtils.shouldSkip("R2025aU3", "R2026b"));
        assertTrue(InstalledSupportPackageUtils.shouldSkip("R2026b", "R2026b"));
        assertTrue(InstalledSupportPackageUtils.shouldSkip("R2027a", "R2026b"));
        assertTrue(InstalledSupportPackageUtils.shouldSkip("R2025a-Prerelease", "R2026b"));
        // A folder of the same base release as a prerelease current release is skipped.
        assertTrue(InstalledSupportPackageUtils.shouldSkip("R2026a", "R2026aU1-Prerelease"));
        assertTrue(InstalledSupportPackageUtils.shouldSkip("backup", "R2026b"));
        // A name that is not a release, on either side, always gives skip.
        assertTrue(InstalledSupportPackageUtils.shouldSkip("R2025a", "current"));
    }

    @Test
    void docPackagesAreLeftOut() {
        // The DPKG_ prefix marks a doc package.
        assertEquals(Set.of("ABC"), InstalledSupportPackageUtils.removeDocPackages(Set.of("ABC", "DPKG_ABC")));
    }
}
