#!/usr/bin/env bash
# Starts the app in its host (Robolectric) with the CMS stand-in and the chat server (prosody).
set -eu
cd "$(dirname "$0")"
stubs/prosody/start.sh target/prosody
trap 'stubs/prosody/stop.sh target/prosody' EXIT
mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
