#!/usr/bin/env bash
# Builds the plug-in and starts it in a local CraftBukkit 1.8.8 server in server/ (untracked).
set -e
cd "$(dirname "$0")"
mvn -B -q package dependency:copy-dependencies -DincludeScope=provided -DoutputDirectory=server
mkdir -p server/plugins
cp target/BasicTools-1.0.jar server/plugins/
cd server
exec java -cp craftbukkit-1.8.8-R.jar:bungeecord-chat-1.16-R0.4.jar org.bukkit.craftbukkit.Main --nojline nogui
